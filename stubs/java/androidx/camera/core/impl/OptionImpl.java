// Stand-in for a CameraX camera-core piece (CameraX is not served); only the members called.
package androidx.camera.core.impl;

public final class OptionImpl extends OptionsConfig.Option {
    public final String name;
    public final Class valueType;
    public final Object token;

    public OptionImpl(String name, Class valueType, Object token) {
        this.name = name;
        this.valueType = valueType;
        this.token = token;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object getToken() {
        return token;
    }

    @Override
    public Class getValueType() {
        return valueType;
    }
}
