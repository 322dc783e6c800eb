/*
 * Global settings for the fragment stack helper (a debug flag, a stack display mode and an
 * ExceptionHandler), built through Builder and shared through one static instance.
 */
package support;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class FragmentationConfig {

    public boolean debug;
    public ExceptionHandler        strategy;
    public static volatile FragmentationConfig instance = null;
    public int mode = 2;

    public FragmentationConfig(Builder builder) {

        debug = builder.debug;
        // The builder's mode is used only in debug; otherwise it is forced to 0, so setMode(1)
        // without setDebug(true) yields 0 and the field default of 2 is always overwritten.
        if (debug) {
            mode = builder.mode;
        } else {
            mode = 0;
        }
        strategy = builder.strategy;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static FragmentationConfig getInstance() {
        if (instance == null) {
            synchronized (FragmentationConfig.class) {
                if (instance == null) {
                    // Without an earlier build(), the defaults give debug false, mode 0 and a null
                    // strategy.
                    instance = new FragmentationConfig(new Builder());
                }
            }
        }
        return instance;
    }

    public ExceptionHandler getStrategy() {
        return strategy;
    }

    public int getMode() {
        return mode;
    }

    public static class Builder {
        public boolean debug;
        public int     mode;
        public ExceptionHandler     strategy;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setStrategy(ExceptionHandler strategy) {
            this.strategy = strategy;
            return this;
        }

        public FragmentationConfig build() {
            // Replaces the shared instance on every call, so getInstance returns the config built
            // most recently.
            instance = new FragmentationConfig(this);
            return instance;
        }
    }
}
