// Stand-in for the User Messaging Platform (UMP) ConsentRequestParameters: no consent service is
// asked here (see ConsentInformationStub), so the request carries nothing.
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static final class Builder {
        /**
         * The flag is ignored here, while UMP passes it on with the request.
         */
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
