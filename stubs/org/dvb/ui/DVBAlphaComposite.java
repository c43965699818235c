// Stand-in for the Blu-ray player's platform (DVB, as in BD-J): org.dvb.ui.DVBAlphaComposite.
package org.dvb.ui;

/**
 * A Porter-Duff rule with an extra alpha, numbered as java.awt.AlphaComposite numbers them.
 */
public final class DVBAlphaComposite {
    public static final int SRC = 2;
    public static final DVBAlphaComposite Src = new DVBAlphaComposite(SRC, 1.0F);
    private int rule;
    private float alpha;

    private DVBAlphaComposite(int rule, float alpha) {
        this.rule = rule;
        this.alpha = alpha;
    }

    /**
     * No check here; DVB throws IllegalArgumentException for a bad rule or alpha.
     */
    public static DVBAlphaComposite getInstance(int rule, float alpha) {
        return new DVBAlphaComposite(rule, alpha);
    }
}
