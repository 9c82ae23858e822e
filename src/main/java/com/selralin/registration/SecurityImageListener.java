package com.selralin.registration;

/**
 * Callback that receives the chosen security image id together with its phrase value.
 */
public interface SecurityImageListener {

    /**
     * Method to be called when the image is selected
     * @param imageId
     */
    void onImageSelected(String imageId,String phraseValue);
}
