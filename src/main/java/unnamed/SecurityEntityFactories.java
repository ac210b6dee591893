/*
 * Builds factories that create security objects by calling a type's static getInstance method
 * through reflection. createFactory picks the variant: a named provider, a Provider instance, or
 * the default lookup with no provider. The getInstance overload is looked up when the factory is
 * built, so a type that lacks it fails at once with NoSuchMethodException.
 */
package unnamed;

import java.lang.reflect.Method;
import java.security.Provider;
import java.util.Objects;

import org.apache.sshd.common.util.ValidateUtils;
import org.apache.sshd.common.util.security.SecurityEntityFactory;
import org.apache.sshd.common.util.security.SecurityProviderChoice;

public final class SecurityEntityFactories {
	
	public static <F> SecurityEntityFactory<F> newDefaultFactory(Class<F> type) throws ReflectiveOperationException {
	    Method  getMethod=type.getDeclaredMethod("getInstance", String.class);
	    return new SecurityEntityFactory<F>(type,getMethod) {
	        @Override
	        public F newInstance(String algorithm) throws ReflectiveOperationException {
	            // The call is static, so the target is null; for javax.crypto.Cipher this amounts
	            // to Cipher.getInstance(algorithm).
	            return getType().cast(getMethod().invoke(null, algorithm));
	        }
	    };
	}
	
	public static <F> SecurityEntityFactory<F> createFactory(Class<F> type, SecurityProviderChoice primary, SecurityProviderChoice fallback)throws ReflectiveOperationException{
        // A non-null primary choice always wins. The fallback is consulted only when there is no
        // primary, and a null or EMPTY fallback yields the default factory.
        if(primary == null) {
            if (fallback == null || fallback == SecurityProviderChoice.EMPTY) {
                return newDefaultFactory(type);
            }else if (fallback.isNamedProviderUsed()) {
                return createNamedProviderFactory(type, fallback.getName());
            }else {
                return createProviderFactory(type,fallback.getSecurityProvider());
            }
        }else if (primary.isNamedProviderUsed()) {
            return createNamedProviderFactory(type, primary.getName());
        }else {
            return createProviderFactory(type,primary.getSecurityProvider());
        }
    }

	public static <F> SecurityEntityFactory<F> createNamedProviderFactory(Class<F> type, String providerName)throws ReflectiveOperationException {
        // Rejects a null or empty name before the reflective lookup.
        ValidateUtils.checkNotNullAndNotEmpty(providerName, "No provider name specified");
        Method getMethod=type.getDeclaredMethod("getInstance",String.class,String.class);
        return new SecurityEntityFactory<F>(type,getMethod) {
            @Override
            public F newInstance(String algorithm) throws ReflectiveOperationException {
                return getType().cast(getMethod().invoke(null, algorithm, providerName));
            }

            @Override
            public String toString() {
                // toString appends the provider name here and the Provider instance in the variant
                // below, so the two variants print differently.
                return super.toString() + "[name=" + providerName + "]";
            }
        };
    }
	
	public static <F> SecurityEntityFactory<F> createProviderFactory(Class<F> type, Provider provider)throws ReflectiveOperationException{
        // A missing provider fails when the factory is created, not at its first use.
        Objects.requireNonNull(provider,"No provider instance");
        Method  getMethod  = type.getDeclaredMethod("getInstance", String.class, Provider.class);
        return new SecurityEntityFactory<F>(type,getMethod) {

            @Override
            public F newInstance(String algorithm) throws ReflectiveOperationException {
                return getType().cast(getMethod().invoke(null,algorithm,provider));
            }

            @Override
            public String toString() {
                return super.toString() + "[provider=" + provider + "]";
            }

        };
    }
	
	
}
