/*
 * Manages Tink keys for KMS envelope AEAD: it names the key type URL, marks the key material as
 * remote, and supplies a factory that validates a key format, parses it from bytes and builds a
 * key from it. Keys read back with parseKey are checked by validateKey, which tests only the
 * version number. The primitive class and factories given to the constructor are passed straight
 * to the KeyTypeManager base.
 */
package crypto.kms;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.security.GeneralSecurityException;

import keymanager.KeyTypeManager;
import keymanager.PrimitiveFactory;
import proto.KmsEnvelopeAeadKey;
import proto.KmsEnvelopeAeadKeyFormat;
import validation.KeyValidator;

public final class KmsEnvelopeAeadKeyManager extends KeyTypeManager {

    public KmsEnvelopeAeadKeyManager(Class primitiveClass, PrimitiveFactory[] primitiveFactories) {
        super(primitiveClass, primitiveFactories);
    }

    @Override
    public final String getTypeUrl() {
        return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
    }

    @Override
    public final KeyData.KeyMaterialType getKeyMaterialType() {
        // REMOTE marks the key material as held in a remote key management service, not as local
        // secret bytes inside the keyset.
        return KeyData.KeyMaterialType.REMOTE;
    }

    @Override
    public final KeyFactory<KmsEnvelopeAeadKeyFormat, KmsEnvelopeAeadKey> getKeyFactory() {
        return new KeyFactory<KmsEnvelopeAeadKeyFormat, KmsEnvelopeAeadKey>(KmsEnvelopeAeadKeyFormat.class) {
            @Override
            public final void validateKeyFormat(KmsEnvelopeAeadKeyFormat format) throws GeneralSecurityException {
                // Both parts are required. A format with a KEK URI but no DEK template is
                // rejected, and so is a format with a DEK template but an empty URI.
                if (format.getKekUri().isEmpty() || !format.hasDekTemplate()) {
                    throw new GeneralSecurityException("invalid key format: missing KEK URI or DEK template");
                }
            }

            @Override
            public final KmsEnvelopeAeadKeyFormat parseKeyFormat(ByteString byteString) throws InvalidProtocolBufferException {
                return KmsEnvelopeAeadKeyFormat.parseFrom(byteString, ExtensionRegistryLite.a());
            }

            @Override
            public final KmsEnvelopeAeadKey createKey(KmsEnvelopeAeadKeyFormat format) {

                KmsEnvelopeAeadKeyFormat keyFormat = (KmsEnvelopeAeadKeyFormat) format;

                // The new key is built only from the given format and the default version.
                GeneratedMessageLite.Builder builder = KmsEnvelopeAeadKey.newBuilder();
                builder.k();
                KmsEnvelopeAeadKey.setKeyFormat((KmsEnvelopeAeadKey) builder.d, (KmsEnvelopeAeadKeyFormat) keyFormat);
                builder.k();
                KmsEnvelopeAeadKey.setDefaultVersion((KmsEnvelopeAeadKey) builder.d);
                return (KmsEnvelopeAeadKey) builder.h();
            }

        };
    }

    @Override
    public final MessageLite parseKey(ByteString byteString) throws InvalidProtocolBufferException {
        return KmsEnvelopeAeadKey.parseFrom(byteString, ExtensionRegistryLite.a());
    }

    @Override
    public final void validateKey(MessageLite key) throws GeneralSecurityException {
        // Only the version is checked here; the KEK URI and DEK template inside a parsed key are
        // not validated again.
        KeyValidator.validateVersion(((KmsEnvelopeAeadKey) key).getVersion());
    }
}
