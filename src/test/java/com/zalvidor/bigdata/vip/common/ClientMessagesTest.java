/*
 * Round-trips client messages through the shared JsonMapper: each test builds or parses a message,
 * writes it with toString, reads that text back, and compares fields. Together the tests show that
 * ClientRequest skips unknown properties and prints null fields, that action responses and action
 * parameters come back as their own subclasses through their type property, and that dates,
 * coordinate arrays and error-code enums survive the trip.
 */
package com.zalvidor.bigdata.vip.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvidor.bigdata.vip.common.data.AbstractActionResponse;
import com.zalvidor.bigdata.vip.common.data.CrimePredictionResponse;
import com.zalvidor.bigdata.vip.common.data.CrimePredictionsData;
import com.zalvidor.bigdata.vip.common.data.CrimeRisk;
import com.zalvidor.bigdata.vip.common.data.IncidentHistoryResponse;
import com.zalvidor.bigdata.vip.common.data.IncidentType;
import com.zalvidor.bigdata.vip.common.data.ReasonableSearchResponse;
import com.zalvidor.vip.datatypes.names.AnswerNodeName;
import com.zalvidor.vip.datatypes.names.DynamicVocabularyName;
import com.zalvidor.vip.datatypes.parameters.AbstractParameter;
import com.zalvidor.vip.utils.JsonMapper;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ClientMessagesTest {

    public static class CityParameter extends AbstractParameter {
        public String city;
    }

    /**
     * Wraps the action response in a ClientResponse with a fixed message id, writes it through
     * toString and parses it again, so callers can check which subclass Jackson rebuilt and which
     * fields it kept.
     */
    private static ClientResponse roundTrip(final AbstractActionResponse actionResponse) throws Exception {
        final ClientResponse response = new ClientResponse();
        response.setMessageId("m-1");
        response.setActionResponse(actionResponse);
        return JsonMapper.MAPPER.readValue(response.toString(), ClientResponse.class);
    }

    @Test
    void clientRequestSkipsUnknownFieldsAndPrintsJson() throws Exception {
        final String json = "{\"speech\":[{\"query\":\"robberies today\",\"confidence\":0.75},{\"query\":\"robbers today\"}],"
                + "\"settings\":{\"lang\":\"en\",\"timezone\":\"America/Chicago\"}}";
        // "}}" occurs only at the very end, so the replace adds a top-level "device" property that
        // ClientRequest does not declare; reading without an exception shows that unknown
        // properties are skipped, not rejected.
        final ClientRequest request = JsonMapper.MAPPER.readValue(json.replace("}}", "},\"device\":\"car-7\"}"),
                ClientRequest.class);
        assertEquals(2, request.getSpeech().length);
        assertEquals(0.75f, request.getSpeech()[0].getConfidence());
        // The second entry has no confidence, so it reads as null; the getter therefore returns a
        // boxed Float, not a primitive.
        assertNull(request.getSpeech()[1].getConfidence());
        assertEquals("America/Chicago", request.getSettings().getTimezone());
        // "}]" occurs only after the second speech entry, so the expected tree adds
        // "confidence":null there: toString writes null fields and does not echo "device".
        // Comparing trees ignores key order and spacing.
        assertEquals(JsonMapper.MAPPER.readTree(json.replace("}]", ",\"confidence\":null}]")),
                JsonMapper.MAPPER.readTree(request.toString()));
    }

    @Test
    void clientResponseKeepsVocabularyParametersAndIncidentHistory() throws Exception {
        final Vocabulary cities = new Vocabulary(DynamicVocabularyName.CITY_NAME);
        cities.setAnswerNode(AnswerNodeName.INCIDENT_HISTORY);
        cities.addNotFeaturedTemplate("chicago");
        final IncidentHistoryResponse history = new IncidentHistoryResponse();
        history.setCode(IncidentHistoryResponse.ErrorCode.FAIL);
        // Both values are whole seconds and exactly one day apart (86,400,000 ms), so the equality
        // check holds even if the written form keeps only seconds, as the
        // DateToStringJsonSerializer pattern does.
        final Date[] dates = {new Date(1767225600000L), new Date(1767312000000L)};
        for (final Date date : dates) {
            final IncidentHistoryResponse.IncidentReport report = new IncidentHistoryResponse.IncidentReport();
            report.setIncidentType(IncidentType.CRIME);
            report.setDate(date);
            report.setLocation(new Double[] {41.88, -87.63});
            history.getIncidentReports().add(report);
        }
        final CityParameter parameter = new CityParameter();
        parameter.city = "chicago";
        final ClientResponse response = new ClientResponse();
        response.setDynamicVocabularies(new HashMap<DynamicVocabularyName, Vocabulary>(Map.of(DynamicVocabularyName.CITY_NAME, cities)));
        response.setActionParameters(new HashMap<String, AbstractParameter>(Map.of("city", parameter)));
        response.setActionResponse(history);

        // One read covers three typed parts at once: the vocabulary map keyed by enum, the
        // parameter map that relies on @class, and the action response subclass.
        final ClientResponse read = JsonMapper.MAPPER.readValue(response.toString(), ClientResponse.class);
        final Vocabulary readCities = read.getDynamicVocabularies().get(DynamicVocabularyName.CITY_NAME);
        assertTrue(readCities.isDynamic());
        assertEquals(AnswerNodeName.INCIDENT_HISTORY, readCities.getAnswerNode());
        assertEquals("chicago", readCities.getEntries().get(0).getTemplate());
        // This cast succeeds only because the @class property made Jackson build a CityParameter
        // rather than fail on the abstract base.
        assertEquals("chicago", ((CityParameter) read.getActionParameters().get("city")).city);
        // assertInstanceOf returns the value already cast, so the typed checks below need no cast
        // of their own.
        final IncidentHistoryResponse readHistory = assertInstanceOf(IncidentHistoryResponse.class, read.getActionResponse());
        assertEquals(IncidentHistoryResponse.ErrorCode.FAIL, readHistory.getCode());
        final List<IncidentHistoryResponse.IncidentReport> reports = readHistory.getIncidentReports();
        // Date equality compares milliseconds, so both reports must come back in order and
        // unchanged.
        assertEquals(Arrays.asList(dates), Arrays.asList(reports.get(0).getDate(), reports.get(1).getDate()));
        assertArrayEquals(new Double[] {41.88, -87.63}, reports.get(1).getLocation());
    }

    @Test
    void crimePredictionAndReasonableSearchRoundTrip() throws Exception {
        // North sets the NE and SW corners and south sets only SE, so the checks show that each
        // corner is kept separately and unset corners do not disturb the others.
        final CrimePredictionsData north = new CrimePredictionsData();
        north.setNE(41.9, -87.6);
        north.setSW(41.8, -87.7);
        north.setRisk(CrimeRisk.HIGH);
        final CrimePredictionsData south = new CrimePredictionsData();
        south.setSE(41.7, -87.5);
        south.setRisk(CrimeRisk.LOW);
        final CrimePredictionResponse prediction = new CrimePredictionResponse();
        // A non-default error code, so a lost field could not pass by falling back to a default.
        prediction.setCode(CrimePredictionResponse.ErrorCode.PREDICTION_INVALID_REQUEST);
        prediction.setPrediction(new CrimePredictionsData[] {north, south});
        prediction.setTheGreatestRiskAreaName("north");

        final CrimePredictionResponse readPrediction = assertInstanceOf(CrimePredictionResponse.class,
                roundTrip(prediction).getActionResponse());
        assertEquals(CrimePredictionResponse.ErrorCode.PREDICTION_INVALID_REQUEST, readPrediction.getCode());
        assertEquals("north", readPrediction.getTheGreatestRiskAreaName());
        // Exact double comparison is fine here, since Jackson writes each double in a form that
        // parses back to the same value.
        assertArrayEquals(new double[] {41.9, -87.6}, readPrediction.getPrediction()[0].getNE());
        assertArrayEquals(new double[] {41.8, -87.7}, readPrediction.getPrediction()[0].getSW());
        assertArrayEquals(new double[] {41.7, -87.5}, readPrediction.getPrediction()[1].getSE());
        assertEquals(CrimeRisk.LOW, readPrediction.getPrediction()[1].getRisk());

        // Only the code and the query are set, which shows that a sparse ReasonableSearchResponse
        // still reads back as its own subclass.
        final ReasonableSearchResponse search = new ReasonableSearchResponse();
        search.setCode(ReasonableSearchResponse.ErrorCode.FAIL);
        search.setQuery("stop and frisk");
        final ReasonableSearchResponse readSearch = assertInstanceOf(ReasonableSearchResponse.class,
                roundTrip(search).getActionResponse());
        assertEquals(ReasonableSearchResponse.ErrorCode.FAIL, readSearch.getCode());
        assertEquals("stop and frisk", readSearch.getQuery());
    }
}
