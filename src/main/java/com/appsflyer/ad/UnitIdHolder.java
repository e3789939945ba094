/*
 * Stores the last unit id set; each subclass keeps a single instance.
 */
package com.appsflyer.ad;

/**
 * Keeps the MAX unit id of one ad format.
 */
class UnitIdHolder {
    private String unitId;

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
