// Stand-in for the ad SDK's callback type: no registry serves that SDK, and ad services are not rebuilt.
package com.ironsource.mobilcore;

public interface CallbackResponse {

    enum TYPE { OFFERWALL_NOT_SHOWN }

    void onConfirmation(TYPE type);
}
