package report;

/** A crash report ready to send: its payload and the id it is logged under. */
public final class SessionReport {
    public final Object report;
    public final String reportId;

    public SessionReport(Object report, String reportId) {
        this.report = report;
        this.reportId = reportId;
    }
}
