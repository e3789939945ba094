/*
 * One flag per callback kind, set by VideoAdLoader once that callback has been delivered.
 */
package ads.video;

public class ListenerFlags {
    public boolean clickedSent;
    public boolean closedSent;
    public boolean errorSent;
    public boolean impressionSent;
    public boolean loadedSent;
    public boolean rewardedSent;
    public boolean shownSent;
}
