/*
 * Copies each non-empty service address from a client config reply into the static setters of
 * ImageUrlProvider. Four addresses are checked, and the method returns false whatever it stores.
 */
package com.ixtefen.android.ocha.framework.service.config;

import com.ixtefen.android.ocha.domain.interactor.config.model.ClientConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigValidator;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.utils.ImageUrlProvider;

public class ServiceConfigApplier implements ConfigValidator {

    @Override
    public boolean isValid(ClientConfigResponse response) {
        // Each address is checked on its own. An empty or missing one skips its setter, and the
        // value ImageUrlProvider already holds is not touched.
        if (!StringUtils.isEmpty(response.gfsUri)) {
            ImageUrlProvider.setGfsUri(response.gfsUri);
        }

        if (!StringUtils.isEmpty(response.reportUri)) {
            ImageUrlProvider.setReportUri(response.reportUri);
        }

        if (!StringUtils.isEmpty(response.deviceRentalUri)) {
            ImageUrlProvider.setDeviceRentalUri(response.deviceRentalUri);
        }

        if (!StringUtils.isEmpty(response.foodyIntegrationEndpoint)) {
            ImageUrlProvider.setFoodyIntegrationEndpoint(response.foodyIntegrationEndpoint);
        }

        // ConfigRepository discards this result and calls the method only for the setters above.
        return false;
    }
}
