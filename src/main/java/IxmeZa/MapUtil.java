package IxmeZa;

/**
 * The table helpers of ArrayUtils under the name the caches use.
 */
class MapUtil extends ArrayUtils
{
}
