/*
 * Maps a section name from the sync response to a new, empty model of the matching entity, which
 * NetworkOperationManager then fills with initWithJson and stores under that same name. Names are
 * compared exactly and case-sensitively, and an unknown name yields null.
 */
package com.valdenia.mycity;

import com.valdenia.mycity.models.AreaSettings;
import com.valdenia.mycity.models.BaseModel;
import com.valdenia.mycity.models.BillingPlans;
import com.valdenia.mycity.models.Business;
import com.valdenia.mycity.models.BusinessMappings;
import com.valdenia.mycity.models.Category;
import com.valdenia.mycity.models.CategoryImage;
import com.valdenia.mycity.models.CategorySubcategoryMappings;
import com.valdenia.mycity.models.DownloadingStatus;
import com.valdenia.mycity.models.Image;
import com.valdenia.mycity.models.Sponsor;
import com.valdenia.mycity.models.SponsorDownloadingStatus;
import com.valdenia.mycity.models.SponsorImage;
import com.valdenia.mycity.models.SubArea;
import com.valdenia.mycity.models.SubCategory;
import com.valdenia.mycity.models.SubCategoryImage;

/**
 * 
 * Factory class for creating the objects for different entities.
 * 
 * Need to add an else if block for each new entity.
 * 
 *
 */
public class ObjectFactory {
	/**
	 * objType must not be null, since equals is called on it. The same string is passed on to the
	 * DatabaseController calls, so each new entity needs a branch here whose name matches both its
	 * response section and that use.
	 */
	public static BaseModel getModel(String objType) {
		BaseModel model = null;
		// These two names are not response sections; syncData uses them for its status rows.
		if (objType.equals("downloading_status")) {
			model = new DownloadingStatus();
		} else if (objType.equals("sponsor_downloading_status")) {
			model = new SponsorDownloadingStatus();
		} else if (objType.equals("billing_plan")) {
			model = new BillingPlans();
		} else if (objType.equals("master_categories")) {
			model = new Category();
		} else if (objType.equals("image")) {
			model = new Image();
		} else if (objType.equals("business")) {
			model = new Business();
		} else if (objType.equals("sponsor")) {
			model = new Sponsor();
		} else if (objType.equals("area_setting")) {
			model = new AreaSettings();
		} else if (objType.equals("master_sub_categories")) {
			model = new SubCategory();
		} else if (objType.equals("business")) {
			model = new Business();
		} else if (objType.equals("sponsor")) {
			model = new Sponsor();
		} else if (objType.equals("master_categories_images")) {
			model = new CategoryImage();
		} else if (objType.equals("master_sub_categories_images")) {
			model = new SubCategoryImage();
		}else if (objType.equals("sponsor_images")) {
			model = new SponsorImage();
		}else if(objType.equals("sub_area")){
			model=new SubArea();
		}else if(objType.equals("category_subcategory_mappings")){
			model=new CategorySubcategoryMappings();
		}else if(objType.equals("business_mappings")){
			model=new BusinessMappings();
		}
		return model;
	}
}
