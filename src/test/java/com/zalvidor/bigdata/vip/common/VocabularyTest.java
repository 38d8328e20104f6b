/*
 * Checks Vocabulary's building rules: addAllTemplates wraps each entry of a reference vocabulary
 * in a prefix and a postfix and shares that entry's feature vector, dynamic status comes only from
 * DynamicVocabularyName, and mergeFeatures averages values weighted by their counts.
 */
package com.zalvidor.bigdata.vip.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvidor.bigdata.vip.common.Vocabulary.VocabularyEntry;
import com.zalvidor.bigdata.vip.common.Vocabulary.VocabularyEntry.Feature;
import com.zalvidor.vip.datatypes.names.DynamicVocabularyName;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class VocabularyTest {

    @Test
    void addAllTemplatesJoinsPrefixTemplateAndPostfix() {
        final Vocabulary reference = new Vocabulary("incidents");
        reference.addNotFeaturedTemplate("robberies");
        // Even a template added without features gets a full vector of ANSWER_FEATURES_COUNT
        // slots.
        assertEquals(VocabularyEntry.ANSWER_FEATURES_COUNT, reference.getEntries().get(0).getFeatures().size());

        final Vocabulary vocabulary = new Vocabulary("questions");
        vocabulary.addAllTemplates("show me", "near me", reference);
        // A null prefix and an empty postfix add no spaces, so the second entry keeps the bare
        // template.
        vocabulary.addAllTemplates(null, "", reference);
        assertEquals("show me robberies near me", vocabulary.getEntries().get(0).getTemplate());
        assertEquals("robberies", vocabulary.getEntries().get(1).getTemplate());
        // assertSame: both entries hold the very same Vector, so changing the features of one also
        // changes the other.
        assertSame(reference.getEntries().get(0).getFeatures(), vocabulary.getEntries().get(0).getFeatures());
    }

    @Test
    void onlyDynamicVocabularyNamesAreDynamic() {
        assertTrue(new Vocabulary(DynamicVocabularyName.INCIDENT_TYPE).isDynamic());
        // The static form takes a name string and matches it against the constant names; null
        // gives false rather than throwing.
        assertTrue(Vocabulary.isDynamic("CITY_NAME"));
        assertFalse(new Vocabulary("greetings").isDynamic());
        assertFalse(Vocabulary.isDynamic(null));
    }

    @Test
    void mergeFeaturesWeighsByCount() {
        final VocabularyEntry first = new VocabularyEntry("a", new Vector<Feature>(Arrays.asList(new Feature(0.5, 2), new Feature())));
        final VocabularyEntry second = new VocabularyEntry("b", new Vector<Feature>(Arrays.asList(new Feature(0.8, 1), new Feature())));
        final Vector<Feature> merged = VocabularyEntry.mergeFeatures(first, second);
        // Worked numbers: (0.5 × 2 + 0.8 × 1) / (2 + 1) = 1.8 / 3 = 0.6, and the counts add up to
        // 3.
        assertEquals(0.6, merged.get(0).getValue(), 1e-9);
        assertEquals(3, merged.get(0).getCount());
        // Two empty features merge to value 0 and count 0, so a total count of zero does not
        // produce NaN from dividing by zero.
        assertEquals(0.0, merged.get(1).getValue());
        assertEquals(0, merged.get(1).getCount());
    }
}
