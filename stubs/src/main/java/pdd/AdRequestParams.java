// Stand-in for the PDD (amiibo) ad SDK's ad request, under the package the app names; see standin.AdNetwork.PDD.
package pdd;

public class AdRequestParams {
    private final String unitId;

    public AdRequestParams(String unitId, int screenWidth, int screenHeight, int adCount) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
