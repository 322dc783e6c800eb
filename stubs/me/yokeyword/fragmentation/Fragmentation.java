/*
 * Part of a small working replacement for Fragmentation (me.yokeyword:fragmentationx, not served by
 * any registry), written from the app's calls: the global builder SCCAPP uses; install() hands the
 * settings to the in-tree support.FragmentationConfig that the activity helper reads.
 */
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;
import support.FragmentationConfig;

public class Fragmentation {

    public static final int NONE = 0;
    public static final int SHAKE = 1;
    public static final int BUBBLE = 2;

    private final FragmentationConfig config;

    Fragmentation(FragmentationConfig config) {
        this.config = config;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        private boolean debug;
        private int mode;
        private ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            return new Fragmentation(FragmentationConfig.builder().setDebug(debug).setMode(mode)
                    .setStrategy(handler).build());
        }
    }
}
