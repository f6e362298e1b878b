/*
 * Immutable holder pairing a message's timestamp with its author and content.
 */
package org.fenrono.commons.wrapper;

public record PartyMessageWrapper(long timestamp, String author, String content) {

}
