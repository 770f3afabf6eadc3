// Stand-in for a Firebase dependency type (cast only).
package wf

interface j_2
