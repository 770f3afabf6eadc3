/*
 * The two states of a run-once task: not yet run, or started.
 */
package futures;

public enum RunState { NOT_RUN, STARTED }
