package app.session;

public final class SessionDataFactory implements ef.b_2 {
    public final lm.a_2<TimestampProvider> appInfo;
    public final ef.c_2 settingsHolder;

    public SessionDataFactory(ef.c_2 appInfo, ef.c_2 settingsHolder) {
        this.appInfo = appInfo;
        this.settingsHolder = settingsHolder;
    }

    @Override
    public final Object get() {
        TimestampProvider timestampProvider = appInfo.get();
        UuidProvider uuidProvider = (UuidProvider) settingsHolder.get();
        // Every call builds a fresh SessionGenerator from the timestamp and UUID providers
        // resolved just above.
        return new SessionGenerator(timestampProvider, uuidProvider);
    }
}
