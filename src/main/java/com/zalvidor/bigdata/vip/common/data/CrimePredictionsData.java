/*
 * One predicted cell: four corner points and a risk level. Each corner is a two-element array,
 * index 0 latitude and index 1 longitude, e.g. setNE(41.9, -87.6) gives ne = [41.9, -87.6].
 */
package com.zalvidor.bigdata.vip.common.data;

public class CrimePredictionsData {
    
    /**
     * Arrays are public and the getters return them directly, so a caller writing into a returned
     * array changes this object.
     */
    public double[] ne = new double[2];
    public double[] se = new double[2];
    public double[] nw = new double[2];
    public double[] sw = new double[2];
    /**
     * Null until setRisk is called.
     */
    public CrimeRisk risk; 
    
    public void setNE(final double latitude, final double longitude) {
        ne[0] = latitude;
        ne[1]  = longitude;
    }
    
    public double[] getNE() {
        return ne;
    }
    
    public void setSE(final double latitude, final double longitude) {
        se[0] = latitude;
        se[1]  = longitude;
    }
    
    public double[] getSE() {
        return se;
    }
    
    public void setNW(final double latitude, final double longitude) {
        nw[0] = latitude;
        nw[1]  = longitude;
    }
    
    public double[] getNW() {
        return nw;
    }
    
    public void setSW(final double latitude, final double longitude) {
        sw[0] = latitude;
        sw[1]  = longitude;
    }
    
    public double[] getSW() {
        return sw;
    }
    
    public void setRisk(final CrimeRisk risk) {
        this.risk = risk;
    }
    
    public CrimeRisk getRisk() {
        return risk;
    }
    
}
