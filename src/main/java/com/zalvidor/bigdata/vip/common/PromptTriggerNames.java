/*
 * Gathers the prompt trigger names as String constants, each value spelled exactly like its
 * constant name. They are grouped by the condition they stand for: result counts, date and time
 * periods, area, search criteria, incident type, emergency, device state, formality and detail
 * level, plus prefixes for names built at run time. Because they are compile-time constants, other
 * classes hold copies of the values, so changing one requires recompiling its users.
 */
package com.zalvidor.bigdata.vip.common;

/**
 * This class is used to provide a consistent reference to the various prompt trigger names that are used by the prompting system
 * 
 */
public class PromptTriggerNames {
	public static final String ENTRY = "ENTRY";
	public static final String NONENTRY = "NONENTRY";
	
	// Context action triggers
	public static final String PS_SEARCH_CONTEXT_ACTION = "PS_SEARCH_CONTEXT_ACTION";
	public static final String PREDICTION_CONTEXT_ACTION = "PREDICTION_CONTEXT_ACTION";
	public static final String INC_DETAILS_CONTEXT_ACTION = "INC_DETAILS_CONTEXT_ACTION";
	public static final String ENCYCLOPEDIA_CONTEXT_ACTION = "ENCYCLOPEDIA_CONTEXT_ACTION";
	
	/**
	 * Three buckets of a result count: zero, exactly one, or more than one.
	 */
	public static final String RESULTS_ZERO = "RESULTS_ZERO";
	public static final String RESULTS_ONE = "RESULTS_ONE";
	public static final String RESULTS_MANY = "RESULTS_MANY";

	public static final String DATE_PERIOD_TODAY = "DATE_PERIOD_TODAY";
	public static final String DATE_PERIOD_THIS_WEEK = "DATE_PERIOD_THIS_WEEK";
	public static final String DATE_PERIOD_IN_THIS_MONTH = "DATE_PERIOD_IN_THIS_MONTH";
	/**
	 * Distinct from DATE_PERIOD_IN_THIS_MONTH above; the two values differ only by the IN_ part,
	 * so take care not to swap them.
	 */
	public static final String DATE_PERIOD_THIS_MONTH = "DATE_PERIOD_THIS_MONTH";
	public static final String DATE_PERIOD_IN_THIS_YEAR = "DATE_PERIOD_IN_THIS_YEAR";

	public static final String AREA_DEFAULT = "AREA_DEFAULT";
	public static final String AREA_ZERO_RADIUS = "AREA_ZERO_RADIUS";

	public static final String TIME_PERIOD_TODAY = "TIME_PERIOD_TODAY";
	public static final String TIME_PERIOD_IN_TODAY = "TIME_PERIOD_IN_TODAY";
	public static final String TIME_PERIOD_TOMORROW = "TIME_PERIOD_TOMORROW";
	public static final String TIME_PERIOD_IN_TOMORROW = "TIME_PERIOD_IN_TOMORROW";
	/**
	 * Three numbered shift triggers, 1 to 3; nothing derives them, so another shift needs its own
	 * constant.
	 */
	public static final String TIME_PERIOD_IN_SHIFT_1 = "TIME_PERIOD_IN_SHIFT_1";
	public static final String TIME_PERIOD_IN_SHIFT_2 = "TIME_PERIOD_IN_SHIFT_2";
	public static final String TIME_PERIOD_IN_SHIFT_3 = "TIME_PERIOD_IN_SHIFT_3";
	
	public static final String CRITERIA_DEFAULT = "CRITERIA_DEFAULT";
	public static final String CRITERIA_NUMBER_MAX = "CRITERIA_NUMBER_MAX";
	public static final String CRITERIA_STATE_NOT_SET = "CRITERIA_STATE_NOT_SET";
	public static final String CRITERIA_INJ_NOT_SET = "CRITERIA_INJ_NOT_SET";
	public static final String CRITERIA_GANG_NOT_SET = "CRITERIA_GANG_NOT_SET";
	
	/**
	 * Theft and robbery each come as a positive and a NOT_ form, next to the generic and specific
	 * pair.
	 */
	public static final String INCIDENT_TYPE_GENERIC = "INCIDENT_TYPE_GENERIC";
	public static final String INCIDENT_TYPE_SPECIFIC = "INCIDENT_TYPE_SPECIFIC";
	public static final String INCIDENT_TYPE_THEFT = "INCIDENT_TYPE_THEFT";
	public static final String INCIDENT_TYPE_NOT_THEFT = "INCIDENT_TYPE_NOT_THEFT";
	public static final String INCIDENT_TYPE_ROBBERY = "INCIDENT_TYPE_ROBBERY";
	public static final String INCIDENT_TYPE_NOT_ROBBERY = "INCIDENT_TYPE_NOT_ROBBERY";
	
	public static final String EMERGENCY_YES = "EMERGENCY_YES";
	public static final String EMERGENCY_NO = "EMERGENCY_NO";
	
	public static final String SCREEN_IS_DARK = "SCREEN_IS_DARK";	
	public static final String SCREEN_IS_NOT_DARK = "SCREEN_IS_NOT_DARK";
	
	/**
	 * Battery has only a low trigger, with no opposite constant.
	 */
	public static final String BATTERY_IS_LOW = "BATTERY_IS_LOW";
	
	public static final String VOLUME_MUTED = "VOLUME_MUTED";
	public static final String VOLUME_NOT_MUTED = "VOLUME_NOT_MUTED";
	
	public static final String FORMALITY_NOT_MIN = "FORMALITY_NOT_MIN";
	
	/**
	 * Detail has four triggers, each end of the range with both its plain and NOT_ form.
	 */
	public static final String DETAIL_NOT_MIN = "DETAIL_NOT_MIN";
	public static final String DETAIL_MIN = "DETAIL_MIN";
	public static final String DETAIL_NOT_MAX = "DETAIL_NOT_MAX";
	public static final String DETAIL_MAX = "DETAIL_MAX";
	
	// Prefixes for dynamically generated prompt trigger names
	public static final String PREFIX_LAST_ACTION_ = "PREFIX_LAST_ACTION_";
	/**
	 * Values keep the trailing underscore, so appending a suffix gives a separated name:
	 * PREFIX_LAST_ANSWER_NODE_ plus NODE_A yields PREFIX_LAST_ANSWER_NODE_NODE_A.
	 */
	public static final String PREFIX_LAST_ANSWER_NODE_ = "PREFIX_LAST_ANSWER_NODE_";
	public static final String PREFIX_CONTEXT_ACTION_ = "PREFIX_CONTEXT_ACTION_";
}
