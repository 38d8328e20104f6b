package com.zalvidor.bigdata.vip.common;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.zalvidor.vip.datatypes.names.AnswerNodeName;
import com.zalvidor.vip.datatypes.names.DynamicVocabularyName;
import com.zalvidor.vip.datatypes.names.FeatureName;
import com.zalvidor.vip.utils.Editor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * This class is a container for the templates (phrases) of a named vocabulary, each template carrying
 * its own feature vector. Vocabularies are returned as part of the client response.
 *
 */
public class Vocabulary {
	
	/**
	 * This class is used to represent a template together with the output-vector features computed for it
	 *
	 */
	public static class VocabularyEntry {
		
		/**
		 * This class is used to represent the value of the individual features of the output vector, along with the number of
		 * times these features were applied
		 *
		 */
		public static class Feature {
			/**
			 * %f prints six decimals, so value 0.5 with count 2 renders as {0.500000, 2}.
			 */
			private static final String STRING_FORMAT = "{%f, %d}";
			double value;
            int count;

            /**
             * value 0.0 with count 0 marks a feature never applied. mergeFeatures relies on count
             * 0 to skip it.
             */
            public Feature() {}
            
            public Feature(double value, int count) {
				this.value = value;
				this.count = count;
            }
            
            @Override
            public String toString() {
            	return String.format(STRING_FORMAT, value, count);
            }
            
            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
		}

        /**
         * Follows the FeatureName enum. Adding or removing a feature name changes the vector
         * length for every entry.
         */
        public static final int ANSWER_FEATURES_COUNT = FeatureName.values().length;

		protected String template;
		
		/**
		 * The output vector length is fixed and equal to the number of features
		 */
        protected Vector<Feature> features;
   
        public VocabularyEntry() {}

        /**
         * Instantiates a new vocabulary entry from the given template, with empty features.
         * 
         * @param template
         */
        public VocabularyEntry(String template) {
        	this(template, null);
        }

        /**
         * Instantiates a new vocabulary entry from the given template and corresponding features
         * 
         * @param template
         * @param features
         */
        public VocabularyEntry(String template, Vector<Feature> features) {
            this.template = template;
            // A supplied vector is kept by reference and its length is not checked against
            // ANSWER_FEATURES_COUNT.
            if (null != features) {
            	this.features = features;
            } else {
	            // Without features, one zeroed Feature per FeatureName is created so index i
	            // always exists.
	            this.features = new Vector<Feature>(ANSWER_FEATURES_COUNT);
	            for (int i = 0; i < ANSWER_FEATURES_COUNT; i++) {
	            	this.features.add(new Feature());
	            }
            }
        }

        /**
         * Merge two vector features taking into account how many times each feature has been applied (counts)
         * 
         * @param ve1
         * @param ve2
         * @return
         */
        public static Vector<Feature> mergeFeatures(VocabularyEntry ve1, VocabularyEntry ve2) {
            // Both entries must hold at least ANSWER_FEATURES_COUNT features, or get(i) throws.
            Vector<Feature> merged = new Vector<Feature>(ANSWER_FEATURES_COUNT);
            // calculate merged features
            for (int i = 0; i < ANSWER_FEATURES_COUNT; i++) {
            	Feature f1 = ve1.features.get(i);
            	Feature f2 = ve2.features.get(i);
                // Skips the division when neither side was applied, which would give 0/0 = NaN.
                if (f1.count == 0 && f2.count == 0) {
              	  merged.add(new Feature());
                } else {
                	int count = f1.count + f2.count;
                	// Count-weighted mean. {0.5, 2} and {0.8, 1} give (1.0 + 0.8) / 3 = 0.6 with
                	// count 3. If one count is 0, the other side passes through unchanged.
                	merged.add(new Feature((f1.count * f1.value + f2.count * f2.value) / count, count));
                }
            }
            return merged;
        }
        
        public String getTemplate() {
			return template;
		}

		public void setTemplate(String template) {
			this.template = template;
		}

		public Vector<Feature> getFeatures() {
			return features;
		}

		public void setFeatures(Vector<Feature> features) {
			this.features = features;
		}
	}
	
	protected static final Set<String> DYNAMIC_VOCABULARIES_NAMES = new HashSet<String>();
	
	static {
		// Names are stored by toString, so isDynamic compares strings, and the enum constructor
		// always yields dynamic = true.
		for (DynamicVocabularyName name: DynamicVocabularyName.values()) {
			DYNAMIC_VOCABULARIES_NAMES.add(name.toString());
		}
	}
	
	/** 
	 * Returns true if the given name is one of the predefined, dynamic vocabulary names
	 * @param name
	 * @return
	 */
	public static final boolean isDynamic(String name) {
		// HashSet.contains(null) is false, so a null name is not dynamic.
		return DYNAMIC_VOCABULARIES_NAMES.contains(name);
	}
	
	protected String name;
	protected boolean dynamic;
	
	/**
	 * The answer node this vocabulary is associated with
	 */
	protected AnswerNodeName answerNode;
    
	protected ArrayList<VocabularyEntry> entries;
	
	/**
	 * Indicates whether this vocabulary is instantiated
	 */
	protected boolean instanciated;
	
	public Vocabulary() {}
	
	/**
	 * Instantiates a new vocabulary of the given name. If the name is one of the predefined Dynamic Vocabulary names, the new vocabulary
	 * is marked as dynamic; otherwise, it is not. The answer node needs to be set independently of this constructor.
	 * 
	 * @param name
	 */
	public Vocabulary(String name) {
		this.name = name;
		// Computed once here. Later setName calls do not update dynamic.
		this.dynamic = isDynamic(name);
	}

	/**
	 * @param name
	 * 
	 * @see Vocabulary(String)
	 */
	public Vocabulary(DynamicVocabularyName name) {
		this(name.toString());
	}
    
	/**
	 * Appends a non-featured template to the collection of templates that correspond to this vocabulary
	 * @param template
	 */
	public void addNotFeaturedTemplate(String template) {
		// entries starts null and is created on first add.
		if (null == entries) {
			entries = new ArrayList<VocabularyEntry>();
		}
		entries.add(new VocabularyEntry(template));
	}

	/**
	 * Appends all entries in the referenceVocabulary to the set of entries in "this" Vocabulary.
	 * Each appended entry's template is the provided prefix, the reference entry's own template and the postfix
	 * joined together; its features are those of the reference entry.
	 * @param prefix
	 * @param postfix
	 * @param referenceVocabulary
	 */
	public void addAllTemplates(String prefix, String postfix, Vocabulary referenceVocabulary) {
		if (null == entries) {
			entries = new ArrayList<VocabularyEntry>();
		}
		// referenceVocabulary must have non-null entries, or the loop throws NullPointerException.
		for (VocabularyEntry referenceEntry : referenceVocabulary.entries) {
            // The feature vector is shared, not copied. Changing a feature in one entry changes it
            // in the other.
            entries.add(new VocabularyEntry(Editor.joinStrings(prefix, referenceEntry.template, postfix), referenceEntry.features));
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public boolean isDynamic() {
		return dynamic;
	}

	public void setDynamic(boolean dynamic) {
		this.dynamic = dynamic;
	}

	/**
	 * Kept out of JSON so serialization neither duplicates answerNode nor calls toString on a null
	 * answerNode. answerNode must be set before calling this.
	 */
	@JsonIgnore
	public String getAnswerNodeId() {
		return answerNode.toString();
	}
	
	public AnswerNodeName getAnswerNode() {
		return answerNode;
	}

	public void setAnswerNode(AnswerNodeName answerNode) {
		this.answerNode = answerNode;
	}
	
	public ArrayList<VocabularyEntry> getEntries() {
		return this.entries;
	}
	
	public void setEntries(ArrayList<VocabularyEntry> entries) {
		this.entries = entries;
	}

	public boolean isInstanciated() {
		return instanciated;
	}
	
	public void setInstanciated(boolean instanciated) {
		this.instanciated = instanciated;
	}

}
