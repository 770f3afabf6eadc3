// Stand-ins for Firebase components: factory, container and qualified key.
package ee

interface e_2 {
    fun b(container: t_2): Any?
}

interface t_2

class r_2
