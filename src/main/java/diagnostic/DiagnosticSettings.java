package diagnostic;

/**
 * Settings group of the diagnostics, kept in every config; no setting is read yet.
 */
public class DiagnosticSettings {
}
