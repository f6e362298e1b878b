/*
 * Converts a list to bytes with standard Java object serialization and back again; both methods
 * wrap failures in an unchecked RuntimeException that carries no cause.
 */
package org.fenrono.commons.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class ByteUtil {

    public static <T extends Serializable> byte[] listToByteArray(List<T> target) {
        try {
            final ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            final ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteOutputStream);
            // The list implementation and every element must be serializable, or writeObject
            // throws NotSerializableException.
            objectOutputStream.writeObject(target);

            return byteOutputStream.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("Error while trying to represent list as byte[]");
        }
    }

    public static List<?> byteArrayToList(byte[] array) {
        try {
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
            final ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // A result that is not a List fails this cast; that failure, a null array or an
            // unknown class all surface as the RuntimeException.
            return (List<?>) objectInputStream.readObject();
        } catch (Exception e) {
            throw new RuntimeException("Error while trying to represent byte[] as list");
        }
    }

}
