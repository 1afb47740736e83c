/*
 * Assigning this changes the provider used by every later getResString and getResText call.
 */
package ic.storage.assets.res.string

var stringResourceProvider: StringResourceProvider = DefaultStringResourceProvider
