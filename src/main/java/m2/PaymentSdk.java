package m2;

/**
 * Interface of the platform SDK slot LorroLix.paymentSdk holds; no build here fills it.
 */
public interface PaymentSdk {
}
