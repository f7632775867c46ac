/*
 * Declares one call that adds merchant feedback with text, image, phone and a type code, tied to a
 * token.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import java.util.HashMap;

/**
 * @description：ILifeCircleFeedbackService
 */
public interface ILifeCircleFeedbackService {
    HashMap<String, Object> addFeedBack(String token, String feedback, String feedbackImage, String feedbackTel, Integer feedbackType);
}
