/*
 * Three progress states a task can be in.
 */
package fr.zenrotra.progression.core;

public enum TaskStatus {
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETED
}
