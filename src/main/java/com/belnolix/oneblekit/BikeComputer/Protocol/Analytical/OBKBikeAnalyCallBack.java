/*
 * Delivers each parsed result tagged with its BikeComputerResultId, plus the acknowledgement
 * values for received data.
 */
package com.belnolix.oneblekit.BikeComputer.Protocol.Analytical;

import com.belnolix.oneblekit.Common.Protocol.OBKAnalyValues;

public interface OBKBikeAnalyCallBack {
    public void analyticalResult(Object analyticalData, BikeComputerResultId resultId);

    public void receiveDataAck(OBKAnalyValues obkAnalyValues);
}
