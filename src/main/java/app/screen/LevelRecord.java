/*
 * Holds a public score and title; only the second constructor sets a field, the title, and neither
 * constructor keeps the archive.
 */
package app.screen;

public final class LevelRecord {
    private int rank;
    public int score;
    public String title;
    private ResourceArchive archive;

    public LevelRecord(final ResourceArchive res) {}
    public LevelRecord(final ResourceArchive res, final String title) {
        this.title = title;
    }
}
