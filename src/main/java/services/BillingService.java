package services;

/**
 * The store's billing, as LorroLix.billingService holds it. The game reaches the members through
 * billing.BillingServiceImpl.
 */
public interface BillingService {
}
