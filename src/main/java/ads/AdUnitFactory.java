/*
 * Subclasses build the unit for one source id; MultiAdUnit skips null results.
 */
package ads;

import android.content.Context;

/**
 * 具体的广告商产品工厂。
 */
public  abstract class AdUnitFactory {
    public abstract AdUnit createUnit(Context context, int netValue,String placementId);
}
