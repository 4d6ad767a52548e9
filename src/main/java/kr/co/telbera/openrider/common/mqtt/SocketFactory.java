/*
 * Builds one SSLContext in the constructor from SocketFactoryOptions, then forwards every
 * SSLSocketFactory method to that context's factory. A caller fills the options with
 * withCaInputStream, or leaves them empty, and passes them in. When a CA stream is set, the
 * constructor reads one X.509 certificate from it and closes it, and only servers chained to that
 * certificate are accepted. Otherwise the platform's default trust store applies.
 */
package kr.co.telbera.openrider.common.mqtt;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS socket factory for the group-ride MQTT connection: trusts the CA certificate given in the options
 * (or the system's CAs when none is given).
 */
public class SocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory factory;

    public SocketFactory(SocketFactoryOptions options)
            throws IOException, NoSuchAlgorithmException, KeyStoreException, CertificateException, KeyManagementException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        if (options.caInputStream != null) {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A keystore must be loaded before entries can be set; null input creates an empty one
            // held in memory.
            keyStore.load(null, null);
            try (InputStream in = options.caInputStream) {
                // generateCertificate reads the first certificate in the stream; "ca" is only its
                // alias inside this keystore.
                Certificate ca = CertificateFactory.getInstance("X.509").generateCertificate(in);
                keyStore.setCertificateEntry("ca", ca);
            }
            tmf.init(keyStore);
        } else {
            // A null keystore makes the trust manager use the platform's default CAs.
            tmf.init((KeyStore) null);
        }
        SSLContext context = SSLContext.getInstance("TLS");
        // No key managers are given, so no client certificate is offered; the null randomness
        // argument takes the default source.
        context.init(null, tmf.getTrustManagers(), null);
        factory = context.getSocketFactory();
    }

    public static class SocketFactoryOptions {
        private InputStream caInputStream;

        /**
         * Returns this for chaining; a second call replaces the stream, and the constructor closes
         * whichever one is kept.
         */
        public SocketFactoryOptions withCaInputStream(InputStream stream) {
            this.caInputStream = stream;
            return this;
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    /**
     * Each override below hands the call straight to the wrapped factory, so every socket gets the
     * trust setup built above.
     */
    @Override
    public Socket createSocket() throws IOException {
        return factory.createSocket();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return factory.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return factory.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return factory.createSocket(address, port, localAddress, localPort);
    }
}
