/*
 * Names of the SQLite tables that DatabaseController creates, switches on in
 * createTableForModalType and passes as the type argument to its query, insert, update and delete
 * methods. Each value is used verbatim as a table name, so renaming one points the code at a
 * different, empty table.
 */
package com.valdenia.mycity;

public class Constants {
	public static final String DOWNLOADING_STATUS  = "downloading_status";
	public static final String SPONSOR_DOWNLOADING_STATUS  = "sponsor_downloading_status";
	
	
	public static final String BILLING_PLAN = "billing_plan";
	public static final String IMAGE="image";
	public static final String MASTER_CATEGORIES = "master_categories";
	public static final String BUSINESS = "business";
	public static final String SPONSOR = "sponsor";
	public static final String AREA_SETTING = "area_setting";
	public static final String MASTER_CATEGORY_IMAGES = "master_categories_images";
	public static final String MASTER_SUB_CATEGORIES = "master_sub_categories";
	public static final String MASTER_SUB_CATEGORY_IMAGES = "master_sub_categories_images";
	public static final String SPONSOR_IMAGES = "sponsor_images";
	public static final String SUB_AREA = "sub_area";
	
	public static final String CATEGORY_SUBCATEGORY_MAPPINGS="category_subcategory_mappings";
	
	public static final String BUSINESS_MAPPINGS="business_mappings";
}
