/*
 * Reads machine details through the OSHI library and returns them as strings. Each method builds
 * its own SystemInfo, so no state is shared between calls.
 */
package org.fenrono.client.util;

import java.util.List;

import oshi.SystemInfo;
import oshi.hardware.HardwareAbstractionLayer;
import oshi.hardware.NetworkIF;

public class Hardware {

    /**
     * Joins the manufacturer, model and hardware UUID with "/" separators. It reads
     * computer-system values, not a single serial number.
     */
    public static String getSerialNumber() {

        SystemInfo systemInfo = new SystemInfo();
        HardwareAbstractionLayer hardware = systemInfo.getHardware();

        return hardware.getComputerSystem().getManufacturer() + "/" + hardware.getComputerSystem().getModel() + "/" + hardware.getComputerSystem().getHardwareUUID();

    }

    /**
     * Returns the operating system family name reported by OSHI.
     */
    public static String getOS() {

        SystemInfo systemInfo = new SystemInfo();
        return systemInfo.getOperatingSystem().getFamily();

    }

    public static String getCPU() {

        SystemInfo systemInfo = new SystemInfo();
        HardwareAbstractionLayer hardware = systemInfo.getHardware();

        return hardware.getProcessor().getProcessorIdentifier().getName();

    }

    public static List<String> getMACAddresses() {

        SystemInfo systemInfo = new SystemInfo();
        HardwareAbstractionLayer hardware = systemInfo.getHardware();

        // distinct drops repeated addresses reported by more than one interface. The remaining
        // order follows the interface list.
        return hardware.getNetworkIFs().stream().map(NetworkIF::getMacaddr).distinct().toList();

    }

}
