package data;

/** One ad of a mediation request: its bids, its id and how long the answer took. */
public class AdPayload {
    public String bid;
    public String realBid;
    public String adId;
    /**
     * Until they are set, the string fields stay null and responseTime stays 0.
     */
    public long responseTime;
}
