/*
 * Defines a Binder interface with four queries and the matching Stub and Proxy classes.
 * Stub.asInterface returns the local implementation when the binder lives in the same process, and
 * otherwise wraps the binder in a Proxy. Each Proxy method writes an interface token into a Parcel
 * and makes a synchronous transact call with its own transaction code. It then reads the reply, or
 * delegates to a shared defaultImpl when transact returns false and one is set. Every descriptor
 * and token string is kept hex-encoded and is turned back into text at run time by decodeHexXor.
 */
package app.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidService extends IInterface {
    boolean isSupported() throws RemoteException;

    String getOaid() throws RemoteException;

    String getToken() throws RemoteException;

    String getAppId() throws RemoteException;

    abstract class Stub extends Binder implements IOaidService {
        /**
         * Decoded once, when the Stub class is initialised.
         */
        public static final String DESCRIPTOR = decodeHexXor("0a474908075c500b094e40072875596366666c515a5c5f4c494d", 109);

        /**
         * A null binder yields null rather than a Proxy.
         */
        public static IOaidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // queryLocalInterface returns an object only when the binder is a local object
                // registered under that descriptor. Any other result, including an object of
                // another type, leads to a new Proxy around the raw binder.
                IInterface iIn = obj.queryLocalInterface(decodeHexXor("0a070948471c104b490e00476835192326262c111a1c1f0c090d", 45));
                return (iIn == null || !(iIn instanceof IOaidService))
                        ? new Proxy(obj) : (IOaidService) iIn;
            }
        }

        /**
         * Returns null unless some code has assigned Proxy.defaultImpl.
         */
        public static IOaidService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * Each pair of lowercase hex digits becomes one byte, and a trailing odd character is
         * ignored because c = length / 2. Any character outside "0123456789abcdef" gives -1 from
         * indexOf. Decoding is chained: byte 0 is XORed with a fixed constant, and each later byte
         * is XORed with the previous decoded byte and with a key derived from j.
         */
        public static String decodeHexXor(String s, int j) {
            try {
                int c = s.length() / 2;
                char[] cs = s.toCharArray();
                byte[] bs = new byte[c];
                for (int ii = 0; ii < c; ii++) {
                    int p = ii * 2;
                    int k = "0123456789abcdef".indexOf(cs[p]) << 4 | "0123456789abcdef".indexOf(cs[p + 1]);
                    bs[ii] = (byte) k;
                }
                // As a worked case with j = 38, the key byj is 0. Each later output byte is then
                // just the previous output byte XOR the current input byte.
                byte byj = (byte) (j ^ 38);
                byte clast = (byte) (bs[0] ^ 105);
                bs[0] = clast;
                for (int i = 1; i < c - 0; i += 1) {
                    clast = (byte) (clast ^ bs[i] ^ byj);
                    bs[i] = clast;
                }
                // An empty input throws at bs[0], because the array has length 0. That exception
                // lands in the catch, so the method returns "".
                return new String(bs, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        public static class Proxy implements IOaidService {
            public static IOaidService defaultImpl;
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Uses the same algorithm as Stub.decodeHexXor, but with the constants 30 and 35.
             * Strings encoded for one copy do not decode correctly with the other.
             */
            public static String decodeHexXor(String s, int j) {
                try {
                    int c = s.length() / 2;
                    char[] cs = s.toCharArray();
                    byte[] bs = new byte[c];
                    for (int ii = 0; ii < c; ii++) {
                        int p = ii * 2;
                        int k = "0123456789abcdef".indexOf(cs[p]) << 4 | "0123456789abcdef".indexOf(cs[p + 1]);
                        bs[ii] = (byte) k;
                    }
                    byte byj = (byte) (j ^ 30);
                    byte clast = (byte) (bs[0] ^ 35);
                    bs[0] = clast;
                    for (int i = 1; i < c - 0; i += 1) {
                        clast = (byte) (clast ^ bs[i] ^ byj);
                        bs[i] = clast;
                    }
                    return new String(bs, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public boolean isSupported() throws RemoteException {
                // Both Parcels come from the platform pool and are recycled in the finally block,
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(decodeHexXor("40626c2d2279752e2c6b65220d507c46434349747f797a696c68", 112));
                    // Transaction code 1 with flags 0 makes a blocking call that waits for the
                    // reply.
                    boolean _result = this.remote.transact(1, _data, _reply, 0);
                    // When transact returns false and no default implementation is set, the code
                    // still reads the reply Parcel.
                    if (!_result && IOaidService.Stub.getDefaultImpl() != null) {
                        return IOaidService.Stub.getDefaultImpl().isSupported();
                    }

                    // readException rethrows any exception written by the remote side before the
                    // result is read.
                    _reply.readException();
                    // Any non-zero int counts as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    _data.writeInterfaceToken(decodeHexXor("40555b1a154e42191b5c52153a674b7174747e43484e4d5e5b5f", 71));
                    // The transaction codes do not follow the declaration order of the methods:
                    // getOaid uses 3, getAppId uses 4 and getToken uses 5.
                    boolean _result = this.remote.transact(3, _data, _reply, 0);
                    if (!_result && IOaidService.Stub.getDefaultImpl() != null) {
                        result = IOaidService.Stub.getDefaultImpl().getOaid();
                        return result;
                    }

                    _reply.readException();
                    // The result is assigned inside the try block, so it is returned only after
                    // both Parcels have been recycled.
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            @Override
            public String getToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    _data.writeInterfaceToken(decodeHexXor("4049470609525e0507404e09267b576d6868625f545251424743", 91));
                    boolean _result = this.remote.transact(5, _data, _reply, 0);
                    if (!_result && IOaidService.Stub.getDefaultImpl() != null) {
                        result = IOaidService.Stub.getDefaultImpl().getToken();
                        return result;
                    }

                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            @Override
            public String getAppId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    _data.writeInterfaceToken(decodeHexXor("4079773639626e3537707e39164b675d5858526f646261727773", 107));
                    boolean _result = this.remote.transact(4, _data, _reply, 0);
                    if (!_result && IOaidService.Stub.getDefaultImpl() != null) {
                        result = IOaidService.Stub.getDefaultImpl().getAppId();
                        return result;
                    }

                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }
        }
    }
}
