// Stand-in for a Firebase dependency type (cast only).
package ef

interface d_2
