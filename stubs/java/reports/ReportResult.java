// Stand-in for a renamed copy of Firebase (compiled into the app, published under no such name): Crashlytics' report with its session id.
package reports;

import java.io.File;

public interface ReportResult {
    String getReportId();

    File getReportFile();
}
