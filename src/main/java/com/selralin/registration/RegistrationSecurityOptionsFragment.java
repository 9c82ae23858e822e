/*
 * Lets the user pick a security image from a server-supplied grid and type a phrase, keeping both
 * in the registration cache. The image list is requested once, on first display, with the cached
 * user name. The response fills images and the grid, and later displays redraw from the kept list.
 * A grid tap goes through onImageSelected, which records the image and the phrase typed so far.
 * validateAllFields checks both and caches the phrase again when they pass.
 */
package com.selralin.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.registration.RegistrationDataManager.RegistrationKey;
import com.selralin.services.helpers.GetSecurityImageService;
import com.selralin.services.model.SecurityImagesResponse;

import java.util.List;

/**
 * Step 3: the security image, chosen from the ones the server offers, and the security phrase shown
 * with it at each login.
 */
public class RegistrationSecurityOptionsFragment extends RegistrationBaseFragment implements SecurityImageListener {

	/**
	 * Set only by the service response and null until then, which is what makes onFragmentDisplay
	 * ask the server.
	 */
	private List<String> images;
	/**
	 * The tapped image id, which stays null until a tap; validateAllFields reports that as a
	 * missing image.
	 */
	private String selectedImage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.registration_security_options, container, false);
		((GridView) view.findViewById(R.id.gv_security_images)).setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						// The position indexes images, the same list the grid's adapter was built
						// from, so the position and the id match.
						onImageSelected(images.get(position), textOf(R.id.et_security_phrase));
					}
				});
		return view;
	}

	@Override
	public void onFragmentDisplay() {
		AnalyticsManager.getInstance().trackRegScurityOptionsOnLoad();
		if (images == null) {
			GetSecurityImageService.getSecurityImages(GetSecurityImageService.getParameters(
					getDataManager().getFromRegistrationCache(RegistrationKey.USER_NAME)), false, this);
		} else {
			showImages();
		}
	}

	@Override
	public void serviceRequestCompleted(Object response) {
		super.serviceRequestCompleted(response);
		images = ((SecurityImagesResponse) response).getImages();
		AnalyticsManager.getInstance().trackRegImgSelectOnLoad();
		showImages();
	}

	private void showImages() {
		((GridView) getView().findViewById(R.id.gv_security_images)).setAdapter(
				new ArrayAdapter<String>(getActivity(), R.layout.registration_security_image_item, images) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						ImageView image = (ImageView) (convertView != null ? convertView
								: LayoutInflater.from(getContext()).inflate(R.layout.registration_security_image_item, parent, false));
						loadImage(getItem(position), image);
						return image;
					}
				});
		// Shows the earlier choice again when the step is redisplayed, since the grid adapter is
		// rebuilt each time.
		if (selectedImage != null) {
			loadImage(selectedImage, (ImageView) getView().findViewById(R.id.iv_selected_image));
		}
	}

	@Override
	public void onImageSelected(String imageId, String phraseValue) {
		selectedImage = imageId;
		getDataManager().addToRegistrationCache(RegistrationKey.SECURITY_IMAGE_PATH, imageId);
		getDataManager().addToRegistrationCache(RegistrationKey.SECURITY_PHRASE, phraseValue);
		loadImage(imageId, (ImageView) getView().findViewById(R.id.iv_selected_image));
		// Reports the image check as passed now that an image exists.
		check(true, R.id.tv_security_image_label, R.string.reg_error_security_image, "SECURITY IMAGE");
	}

	@Override
	public boolean validateAllFields() {
		formErrors.clear();
		String phrase = textOf(R.id.et_security_phrase);
		boolean valid = check(selectedImage != null, R.id.tv_security_image_label, R.string.reg_error_security_image,
				"SECURITY IMAGE");
		// The &= still runs the phrase check when the image check failed, so both fields are
		// marked at once. Lengths 3 to 30 pass, so "ab" fails and "abc" passes.
		valid &= check(phrase.length() >= 3 && phrase.length() <= 30, R.id.et_security_phrase,
				R.string.reg_error_security_phrase, "SECURITY PHRASE");
		if (valid) {
			getDataManager().addToRegistrationCache(RegistrationKey.SECURITY_PHRASE, phrase);
		}
		return valid;
	}
}
