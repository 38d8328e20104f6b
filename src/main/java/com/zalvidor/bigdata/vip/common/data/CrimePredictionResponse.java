/*
 * Response carrying grid-cell crime predictions and the name of the highest-risk area, with its
 * own failure codes.
 */
package com.zalvidor.bigdata.vip.common.data;

public class CrimePredictionResponse extends AbstractActionResponse {

    public static enum ErrorCode implements AbstractActionResponse.Code {
        PREDICTION_FAIL,
        PREDICTION_INVALID_REQUEST
    }

    /**
     * One entry per predicted cell with its corners and risk; null until set.
     */
    protected CrimePredictionsData[] prediction;
    /**
     * Plain area name as given to the setter; nothing here derives it from prediction.
     */
    protected String theGreatestRiskAreaName;

    public CrimePredictionsData[] getPrediction() {
        return prediction;
    }

    public void setPrediction(final CrimePredictionsData[] predictionData) {
        prediction = predictionData;
    }
    
    public String getTheGreatestRiskAreaName() {
        return theGreatestRiskAreaName;
    }

    public void setTheGreatestRiskAreaName(final String areaName) {
        theGreatestRiskAreaName = areaName;
    }
}
