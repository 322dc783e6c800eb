/*
 * Supplies a Components.Part through the javax.inject Provider contract: get() calls providePart,
 * which calls provideComponent, which asks the held FileInfoUtils for getPart() again on every
 * request.
 */
package app.inject;

import javax.inject.Provider;

public final class ComponentProvider implements Provider<Components.Part> {
    public final FileInfoUtils component;

    public ComponentProvider(FileInfoUtils component) {
        this.component = component;
    }

    public static ComponentProvider create(FileInfoUtils component){
        return new ComponentProvider(component);
    }

    public static Components.Part providePart(FileInfoUtils component){
        return provideComponent(component);
    }

    public static Components.Part provideComponent(FileInfoUtils component){
        return component.getPart();
    }

    @Override
    public Components.Part get() {
        return providePart(component);
    }
}
