package reporting;

/** How crash reports are sent. */
public class ReportConfig {}
