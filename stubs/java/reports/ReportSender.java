// Stand-in for a renamed copy of Firebase (compiled into the app, published under no such name): Crashlytics' report sender (type only).
package reports;

public final class ReportSender {
}
