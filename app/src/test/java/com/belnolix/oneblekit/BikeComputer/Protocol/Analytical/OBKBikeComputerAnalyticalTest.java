/*
 * Feeds framed BLE push packets into OBKBikeComputerAnalytical and checks the file list it
 * reports. deviceSends splits a payload into 20-byte packets with OBKBleTools.framePackets and
 * passes each one to receiveBleData, in order. The test first sends a FileInfo message that
 * announces the list file and its byte size. It then sends the file body as one receive-file
 * message. The callback keeps only BikeResultFitList results, and the test expects the one line
 * without a size to be dropped.
 */
package com.belnolix.oneblekit.BikeComputer.Protocol.Analytical;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothGattCharacteristic;

import com.belnolix.oneblekit.BikeComputer.Class.FitcareBleV10;
import com.belnolix.oneblekit.BikeComputer.Protocol.Command.OBKBikeComputerCmd;
import com.belnolix.oneblekit.BikeComputer.Protocol.Protocol.OBKBikeComputerFile;
import com.belnolix.oneblekit.Common.Devices.OBKBleCmdType;
import com.belnolix.oneblekit.Common.Devices.OBKBleTransType;
import com.belnolix.oneblekit.Common.Devices.OBKBleUuids;
import com.belnolix.oneblekit.Common.Protocol.OBKAnalyValues;
import com.belnolix.oneblekit.Common.Tools.OBKBleTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OBKBikeComputerAnalyticalTest {

    /**
     * Filled by the callback below. JUnit builds a new test instance for each test method, so the
     * list starts empty in each test.
     */
    private final List<Object> results = new ArrayList<>();
    private final OBKBikeComputerAnalytical analytical = new OBKBikeComputerAnalytical(new OBKBikeAnalyCallBack() {
        @Override
        public void analyticalResult(Object analyticalData, BikeComputerResultId resultId) {
            // Other result ids are ignored, so the size check further down counts only file-list
            // deliveries.
            if (resultId == BikeComputerResultId.BikeResultFitList) {
                results.add(analyticalData);
            }
        }

        @Override
        public void receiveDataAck(OBKAnalyValues obkAnalyValues) {
        }
    });

    private void deviceSends(int sid, int oid, byte[] value) {
        // The 20 is the packet size limit passed to the framer. A longer payload becomes several
        // packets, and each becomes its own characteristic read.
        for (byte[] packet : OBKBleTools.framePackets(OBKBleTransType.BleTransTypeData, OBKBleCmdType.BleCmdTypePush, sid, oid, value, 20)) {
            // Only the common push UUID and the packet bytes are set; properties and permissions
            // are left at 0.
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(OBKBleUuids.UUID_COMMON_PUSH), 0, 0);
            characteristic.setValue(packet);
            analytical.receiveBleData(characteristic);
        }
    }

    @Test
    public void fileListKeepsTheLinesOfNameAndSize() {
        // Three CRLF-separated lines. The middle one has no size, and the last one has no line
        // ending, so the parser has to take a final unterminated line.
        byte[] list = "R001.fit 120\r\nnot a file line\r\nR002.fit 3400".getBytes(StandardCharsets.US_ASCII);
        // The announced size comes from list.length, so it matches the bytes sent with the next
        // message exactly.
        deviceSends(1, OBKBikeComputerCmd.OidForPostFileInfo,
                FitcareBleV10.FileInfo.newBuilder().setFileName("filelist.txt").setFileSize(list.length).build().toByteArray());
        // Two header bytes go in front of the file bytes; value[0] stays 0.
        byte[] value = new byte[list.length + 2];
        value[1] = 3; // the whole file in one piece
        System.arraycopy(list, 0, value, 2, list.length);
        deviceSends(2, OBKBikeComputerCmd.OidForReceiveFile, value);

        // Exactly one list delivery, and it comes only after the whole announced size has arrived.
        assertEquals(1, results.size());
        @SuppressWarnings("unchecked")
        List<OBKBikeComputerFile> files = (List<OBKBikeComputerFile>) results.get(0);
        assertEquals(2, files.size());
        assertEquals("R001.fit", files.get(0).getFileName());
        // The size is read from the text after the space, so "R002.fit 3400" gives 3400.
        assertEquals(3400, files.get(1).getSize());
    }
}
