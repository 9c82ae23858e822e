/*
 * Maps a JSON response onto a mutable data class that extends a shared service-result type.
 * Jackson binds each field by its JsonProperty key, and fields missing from the payload keep their
 * defaults.
 */
package com.selralin.services.model.econsent

import com.selralin.services.model.BarclayServiceResult
import org.codehaus.jackson.annotate.JsonProperty

/**
 * The nullable types let an explicit JSON null replace the false or empty-list default.
 */
data class UpdateContactsResponse(
    @JsonProperty("updateEmail") var updateEmail: Boolean? = false,
    @JsonProperty("updatePhoneNumberAndConsent") var updatePhoneNumberAndConsent: Boolean? = false,
    @JsonProperty("updateConsent") var updateConsent: Boolean? = false,
    @JsonProperty("updateDesignatedServicingPhoneNumber") var updateDesignatedServicingPhoneNumber: Boolean? = false,
    @JsonProperty("wireless") var wireless: Boolean? = false,
    @JsonProperty("errors") var errors: List<Error>? = emptyList()
) : BarclayServiceResult()
