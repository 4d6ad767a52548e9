/*
 * Builds a USB serial prober whose table maps one vendor and product ID pair to the CDC-ACM
 * driver; RAPADevice uses it when the default prober finds no driver.
 */
package kr.co.telbera.openrider.service.main.presentation;

import com.hoho.android.usbserial.driver.CdcAcmSerialDriver;
import com.hoho.android.usbserial.driver.ProbeTable;
import com.hoho.android.usbserial.driver.UsbSerialProber;

public class CustomProber {

    static UsbSerialProber getCustomProber() {
        ProbeTable customTable = new ProbeTable();
        customTable.addProduct(0x0483, 0x5740, CdcAcmSerialDriver.class);
        return new UsbSerialProber(customTable);
    }

}
