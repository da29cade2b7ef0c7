package ad.drawvideo;

import com.mbridge.msdk.mbbid.out.BidResponsed;

/**
 * One MTG header-bid answer kept for the price compare: the response, the placement (bidId) and
 * unit (currency) it was made for, and its price.
 */
public class BidInfo {
    private BidResponsed bidResponse;
    private String bidId;
    private String currency;
    private String price;

    public BidResponsed getBidResponse() { return bidResponse; }
    public void setBidResponse(BidResponsed bidResponse) { this.bidResponse = bidResponse; }
    public String getBidId() { return bidId; }
    public void setBidId(String bidId) { this.bidId = bidId; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
}
