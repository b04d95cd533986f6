/*
 * Describes one progress event, and of() builds one counting a single occurrence.
 */
package fr.zenrotra.progression.progression;

public record ProgressTrigger(String type, String target, int amount) {
    public static ProgressTrigger of(String type, String target) {
        return new ProgressTrigger(type, target, 1);
    }
}
