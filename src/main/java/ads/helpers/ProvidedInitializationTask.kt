/*
 * Passes its InitializationTaskProvider to the c41 constructor and adds nothing else.
 */
package ads.helpers

import ads_mobile_sdk.c41

class ProvidedInitializationTask(initializationTaskProvider: InitializationTaskProvider) : c41(initializationTaskProvider)
