/*
 * Declares how a NetworkHook is built from an error-code mapper and a parameter transformer.
 */
package com.dalveren.hamster.base.apm.api.network;

import com.dalveren.hamster.base.apm.api.network2.ErrorCodeMapper;
import com.dalveren.hamster.base.apm.api.network2.ParamTransformer;

public interface NetworkHookFactory {
    NetworkHook create(ErrorCodeMapper errorCodeMapper, ParamTransformer paramTransformer);
}
